/*
 * Lets the user pick a province, a city and an area from three linked lists filled by a district
 * endpoint, starting from ids passed in. initArgs stores the three starting ids. initView binds
 * each ListView to an adapter over a shared mutable list. initData requests the provinces and,
 * when ids are set, the children of the starting province and city. Picking a province or city
 * clears the lower levels and requests its children, and picking an area sends code 101 with the
 * three names and ids through the popup callback and closes. A reply is applied only if its parent
 * is still selected.
 */
package com.tordenex.mingo.dialog.addess;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXPopup;
import com.tordenex.mingo.bean.address_bean.AddessItem;
import com.tordenex.mingo.tools.ToastUtils;

import api.ApiResponse;

import callback.HttpCallback;

import app.data.HttpUtils;

import network.CallResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import region.Region;

import util.DensityUtils;

public class AddressChoiceDiaLog extends BaseXPopup {

    private List<Region> provinces;
    private List<Region> cities;
    private List<Region> areas;
    private AddressListAdapter provinceAdapter;
    private AddressListAdapter cityAdapter;
    private AddressListAdapter areaAdapter;
    private TextView provinceText;
    private TextView cityText;
    private TextView areaText;
    private ListView provinceList;
    private ListView cityList;
    private ListView areaList;
    /**
     * -1, or any id missing from the loaded list, means nothing is chosen; findNameById then
     * returns the placeholder text.
     */
    private int provinceId;
    private int cityId;
    private int areaId;

    public AddressChoiceDiaLog(Context context, Object... data) {
        super(context, 1, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.deft_address_choice;
    }

    @Override
    public void initArgs(Object... objects) {
        super.initArgs(objects);
        // Each id is unboxed from an Integer, so objects must hold three ints in province, city,
        // area order.
        provinceId = (int) objects[0];
        cityId = (int) objects[1];
        areaId = (int) objects[2];
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        areas = new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();
        provinceText = (TextView) findView(R.id.tv_province);
        cityText = (TextView) findView(R.id.tv_ctiy);
        areaText = (TextView) findView(R.id.tv_area);

        provinceList = (ListView) findView(R.id.lv_province);
        cityList = (ListView) findView(R.id.lv_ctiy);
        areaList = (ListView) findView(R.id.lv_area);

        // Each adapter wraps the same list object its field holds, so clearing or refilling the
        // field changes what the ListView shows once it is notified.
        provinceAdapter = new AddressListAdapter(getPopupContext(), provinces);

        cityAdapter = new AddressListAdapter(getPopupContext(), cities);

        areaAdapter = new AddressListAdapter(getPopupContext(), areas);

        provinceList.setAdapter(provinceAdapter);

        cityList.setAdapter(cityAdapter);

        areaList.setAdapter(areaAdapter);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Region region = provinces.get(position);
                provinceId = region.getId();
                // Clears the city and area levels before the new children arrive, so entries from
                // the previous province disappear immediately.
                provinceText.setText(findNameById(provinces, provinceId));
                provinceAdapter.setSelectedId(provinceId);
                provinceAdapter.notifyDataSetChanged();
                cityText.setText("请选择");
                cities.clear();
                cityAdapter.setSelectedId(-1);
                // Cities are refilled inside the request callback, which notifies cityAdapter
                // itself.
                loadDistricts(1, provinceId);
                cityAdapter.notifyDataSetChanged();
                areaText.setText("");
                areas.clear();
                areaAdapter.setSelectedId(-1);
                areaAdapter.notifyDataSetChanged();
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Region region = cities.get(position);
                cityId = region.getId();
                cityText.setText(findNameById(cities, cityId));
                cityAdapter.setSelectedId(cityId);
                cityAdapter.notifyDataSetChanged();
                areaText.setText("请选择");
                areas.clear();
                areaAdapter.setSelectedId(-1);
                loadDistricts(2, cityId);
                areaAdapter.notifyDataSetChanged();
            }
        });
        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While cityId is still -1 no result is sent; a toast is shown instead.
                if (cityId == -1) {
                    ToastUtils.show("还未选择市区");
                    return;
                }
                Region region = areas.get(position);
                areaId = region.getId();
                areaText.setText(region.getName());
                // Code 101 carries the displayed names followed by the ids, in province, city,
                // area order; the names are read from the text views, so they are whatever those
                // views show at this moment.
                getCallBack().onCallBack(101,
                        provinceText.getText().toString(),
                        cityText.getText().toString(),
                        areaText.getText().toString(),
                        provinceId,
                        cityId,
                        areaId
                );
                dismissPopup();
            }
        });


    }

    /**
     * Loads the child regions of {@code pid}; {@code type} 0, 1 and 2 fill the province, city and area lists.
     */
    private void loadDistricts(int type, int pid) {

        Map<String, Object> params = new HashMap<>();
        params.put("pid", pid);

        // onError, and any exception in onSuccess such as a null body or null content, closes the
        // whole popup instead of leaving a partly filled picker.
        HttpUtils.getWithParams(params, "https://shop.example/api/common/district", new HttpCallback<ApiResponse<List<AddessItem>>>(getPopupContext()) {
            @Override
            public void onError(CallResponse<ApiResponse<List<AddessItem>>> info) {
                dismissPopup();
            }

            @Override
            public void onSuccess(CallResponse<ApiResponse<List<AddessItem>>> info) {
                try {
                    List<AddessItem> data = info.getBody().content;
                    if (type == 0) {
                        provinces.clear();
                        provinces.addAll(data);
                        provinceAdapter.notifyDataSetChanged();
                        provinceText.setText(findNameById(provinces, provinceId));
                        // findPositionById returns 0 when the id is absent, so the list then
                        // scrolls to the top.
                        provinceList.smoothScrollToPosition(findPositionById(provinces, provinceId));
                    } else if (type == 1) {
                        // The reply is applied only if its pid still equals the selected parent.
                        // For example, after picking province 5 and then 7, a late reply for pid 5
                        // is dropped.
                        if (pid == provinceId) {
                            cities.clear();
                            cities.addAll(data);
                            cityAdapter.notifyDataSetChanged();
                            cityText.setText(findNameById(cities, cityId));
                            cityList.smoothScrollToPosition(findPositionById(cities, cityId));
                        }
                    } else if (type == 2) {
                        if (pid == cityId) {
                            areas.clear();
                            areas.addAll(data);
                            areaAdapter.notifyDataSetChanged();
                            areaText.setText(findNameById(areas, areaId));
                            areaList.smoothScrollToPosition(findPositionById(areas, areaId));
                        }
                    }
                } catch (Exception e) {
                    dismissPopup();
                }

            }
        });
    }

    /**
     * Returns the placeholder text when no region has the id, for example for -1 or an empty list.
     */
    public String findNameById(List<Region> regions, int id) {
        for (Region data : regions) {
            if (data.getId() == id) {
                return data.getName();
            }
        }
        return "请选择";
    }

    /**
     * The first match wins when ids repeat; no match gives 0, not -1.
     */
    public int findPositionById(List<Region> regions, int id) {
        int position = 0;
        for (int i = 0; i < regions.size(); i++) {
            Region region = regions.get(i);
            if (region.getId() == id) {
                position = i;
                break;
            }
        }

        return position;
    }

    @Override
    protected void initData() {
        super.initData();
        provinces.clear();
        provinceAdapter.setSelectedId(provinceId);
        // Provinces are always requested with the fixed parent id 1, whatever ids were passed in.
        loadDistricts(0, 1);

        // A negative provinceId skips both the city and area requests and leaves those lists
        // empty; the area request also needs cityId above -1.
        if (provinceId >= 0) {
            cities.clear();
            cityAdapter.setSelectedId(cityId);
            loadDistricts(1, provinceId);
            cityAdapter.notifyDataSetChanged();

            areas.clear();
            areaAdapter.setSelectedId(areaId);
            if (cityId > -1) {
                loadDistricts(2, cityId);
            }
            areaAdapter.notifyDataSetChanged();
        }
        provinceAdapter.notifyDataSetChanged();
    }

    class AddressListAdapter extends BaseAdapter {

        private Context context;

        private List<Region> items;

        /**
         * Rows whose id equals selectedId are colored C1 and all others C4; callers pass -1 to
         * clear the selection.
         */
        private int selectedId = -1;

        public AddressListAdapter(Context context, List<Region> items) {
            this.context = context;
            this.selectedId = -1;
            this.items = items;
        }


        public void setSelectedId(int selectedId) {
            this.selectedId = selectedId;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the passed view as a TextView and builds a new one (28dp tall, centered,
            // 13sp) only when none is passed.
            TextView textView = (TextView) view;
            if (view == null) {
                textView = new TextView(context);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(context, 28.0F)));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(13);
            }
            Region item =  items.get(position);
            textView.setText(item.getName());
            // The color is set on every call, because a reused view may still carry the previous
            // row's color.
            if (item.getId() == selectedId) {
                textView.setTextColor(getPopupContext().getColor(R.color.C1));
            } else {
                textView.setTextColor(getPopupContext().getColor(R.color.C4));
            }

            return textView;
        }
    }
}
