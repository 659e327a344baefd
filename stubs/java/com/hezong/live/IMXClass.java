// Stand-in for the live SDK's IM service (IMXClass): an in-process hub of logins and groups, no network.
package com.hezong.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.hezong.live.bean.IMMsgBean;
import com.hezong.live.bean.LanguageData;
import com.hezong.live.tools.OnIMListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance is one user's IM client; all instances of the process share the hub, so two
 * instances see each other's group messages. Answers reach the listener on the main thread:
 * 3 init (appId), 9 login (userId), 7 join (groupId), 1 own group message sent (the bean, groupId),
 * 35 mute state "1"/"0" per id asked by getGroupMenbear (state, id), 5 the user logged in elsewhere.
 * A group message reaches the other members as a copy (the copy, groupId, sender) under the bean's
 * type, or else by businessID: TUIBarrage 22, liveShopping 49, any other 2. A type 25 message
 * (LanguageData) mutes or unmutes its user in the group.
 */
public class IMXClass {
    private static final Map<String, IMXClass> LOGINS = new HashMap<>();
    private static final Map<String, Set<IMXClass>> GROUPS = new HashMap<>();
    private static final Map<String, Set<String>> MUTED = new HashMap<>();
    private static IMXClass instance;

    private OnIMListener.OnIMStateListener listener;
    private String userId;

    public static IMXClass getInstance() {
        if (instance == null) instance = new IMXClass();
        return instance;
    }

    public void createIM(Context context, String appId) {
        post(3, appId);
    }

    public void OnIMStateListener(OnIMListener.OnIMStateListener listener) {
        this.listener = listener;
    }

    /** Another client logged in as the same user is told 5 and logged out. */
    public void addIMLogin(String userId, String sig) {
        IMXClass old;
        synchronized (GROUPS) {
            if (this.userId != null && !this.userId.equals(userId)) logout();
            old = LOGINS.put(userId, this);
        }
        if (old != null && old != this) {
            old.logout();
            old.post(5);
        }
        this.userId = userId;
        post(9, userId);
    }

    public void addIMJoinRoom(String groupId) {
        synchronized (GROUPS) {
            if (userId == null) return;
            group(GROUPS, groupId).add(this);
        }
        post(7, groupId);
    }

    public void getGroupMenbear(String groupId, List<String> ids) {
        for (String id : ids) {
            boolean muted;
            synchronized (GROUPS) {
                muted = group(MUTED, groupId).contains(id);
            }
            post(35, muted ? "1" : "0", id);
        }
    }

    public void sendGroupMsg(String groupId, IMMsgBean bean) {
        int type = bean.type != 0 ? bean.type : "TUIBarrage".equals(bean.businessID) ? 22 : "liveShopping".equals(bean.businessID) ? 49 : 2;
        List<IMXClass> to;
        synchronized (GROUPS) {
            if (!group(GROUPS, groupId).contains(this)) return;
            if (type == 25 && bean.data instanceof LanguageData && ((LanguageData) bean.data).user != null) {
                LanguageData mute = (LanguageData) bean.data;
                if (mute.status) group(MUTED, groupId).add("" + mute.user.uid);
                else group(MUTED, groupId).remove("" + mute.user.uid);
            }
            to = new ArrayList<>(group(GROUPS, groupId));
        }
        for (IMXClass member : to) {
            if (member != this) member.post(type, copy(bean), groupId, userId);
        }
        post(1, bean, groupId);
    }

    /** A group message only the member logged in as receiver gets (2: the copy, groupId, sender). */
    public void sendReceiverMsg(String receiver, String groupId, IMMsgBean bean) {
        List<IMXClass> to;
        synchronized (GROUPS) {
            if (!group(GROUPS, groupId).contains(this)) return;
            to = new ArrayList<>(group(GROUPS, groupId));
        }
        for (IMXClass member : to) {
            if (receiver != null && receiver.equals(member.userId)) member.post(2, copy(bean), groupId, userId);
        }
    }

    /** Leaves the group and logs out. */
    public void IMClear(String groupId) {
        synchronized (GROUPS) {
            group(GROUPS, groupId).remove(this);
        }
        IMClearLogin();
    }

    /** Logs out and drops the listener. */
    public void IMClearLogin() {
        logout();
        listener = null;
    }

    private void logout() {
        synchronized (GROUPS) {
            if (userId != null && LOGINS.get(userId) == this) LOGINS.remove(userId);
            for (Set<IMXClass> members : GROUPS.values()) members.remove(this);
            userId = null;
        }
    }

    private void post(int type, Object... data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onIMCallback(type, data);
        });
    }

    /** What the wire would deliver: the data comes back as a new object of its own class. */
    private static IMMsgBean copy(IMMsgBean bean) {
        IMMsgBean c = new IMMsgBean();
        c.businessID = bean.businessID;
        c.type = bean.type;
        c.data = bean.data == null ? null : JSON.parseObject(JSON.toJSONString(bean.data), bean.data.getClass());
        return c;
    }

    private static <T> Set<T> group(Map<String, Set<T>> map, String groupId) {
        Set<T> set = map.get(groupId);
        if (set == null) map.put(groupId, set = new HashSet<>());
        return set;
    }
}
