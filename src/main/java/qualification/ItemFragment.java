/*
 * Shows a numbered list of name and value pairs handed in through the fragment arguments, one
 * inflated row per map, under the qual_need layout.
 */
package qualification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tordenex.mingo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一种主体类型所需的资质: 每行 "序号.名称" 和说明 (name / value)
 */
public class ItemFragment extends Fragment {

    public static ItemFragment newInstance(List<HashMap<String, String>> items) {
        ItemFragment fragment = new ItemFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList so the argument is Serializable, and a null list becomes empty
        // so onCreateView can loop without a null check.
        args.putSerializable("items", items == null ? new ArrayList<>() : new ArrayList<>(items));
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qual_need, container, false);
        LinearLayout list = view.findViewById(R.id.qual_need_list);
        // Read back from the arguments, which survive recreation; the unchecked cast relies on
        // newInstance having stored this type.
        List<HashMap<String, String>> items = (List<HashMap<String, String>>) requireArguments().getSerializable("items");
        // Numbering starts at 1: a first map with name A shows "1.A", and a map without "name"
        // shows "1.null".
        for (int i = 0; i < items.size(); i++) {
            View row = inflater.inflate(R.layout.item_qual_need, list, false);
            ((TextView) row.findViewById(R.id.qual_need_name)).setText((i + 1) + "." + items.get(i).get("name"));
            ((TextView) row.findViewById(R.id.qual_need_value)).setText(items.get(i).get("value"));
            list.addView(row);
        }
        return view;
    }
}
