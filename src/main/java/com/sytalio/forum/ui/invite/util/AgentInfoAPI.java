/*
 * Keeps agent data in two places. The agent info object is saved to and read from a file in the
 * disk cache, while the child agent list is fetched over the network and held in a static field.
 * Callers receive the list through a callback, either at once from that field or after the request
 * completes. clearChildAgentInfo, or passing isRefresh as true, makes the next call fetch again.
 */
package com.sytalio.forum.ui.invite.util;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.PathUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMFileUtil;
import com.sytalio.forum.entity.invite.AgentChildAgentReq;
import com.sytalio.forum.entity.invite.AgentChildAgentResp;
import com.sytalio.forum.entity.invite.AgentInfoResp;

import java.util.ArrayList;

public class AgentInfoAPI {

    public static final String KEY_AGENT_INFO = "key_agent_info";
    /**
     * Evaluated once, when the class is first loaded, from the global context. Saving and reading
     * both use this directory, with KEY_AGENT_INFO as the name.
     */
    public static final String AGENT_FILE_PATH = PathUtil.getDiskCacheDir(GlobalContext.getContext(), "agent").getAbsolutePath();

    /**
     * Null means not loaded yet, and an empty list means loaded with no children. The same
     * instance goes to every success callback, so changes one caller makes to it are seen by later
     * callers.
     */
    private static ArrayList<AgentChildAgentResp> childAgents;

    public static void saveAgentInfo(AgentInfoResp resp) {
        GMFileUtil.saveObject(resp, AGENT_FILE_PATH, KEY_AGENT_INFO);
    }

    public static AgentInfoResp getAgentInfo() {
        // The cast expects the object that saveAgentInfo wrote under the same path and key.
        return (AgentInfoResp) GMFileUtil.readObject(AGENT_FILE_PATH, KEY_AGENT_INFO);
    }

    /**
     * Uses the cached list when one is present; same as passing isRefresh as false.
     */
    public static synchronized void getChildAgentInfo(final IOnGetChildAgentInfo iOnGetChildAgentInfo) {
        getChildAgentInfo(false, iOnGetChildAgentInfo);
    }


    public static synchronized void getChildAgentInfo(boolean isRefresh, final IOnGetChildAgentInfo iOnGetChildAgentInfo) {
        // With no callback there is nowhere to deliver a result. The call only logs a warning and
        // returns, without starting a fetch.
        if (iOnGetChildAgentInfo == null) {
            LogUtil.w("iOnGetChildAgentInfo must not be null !!!");
            return;
        }

        // Fetches when nothing is cached or the caller asks for fresh data. Otherwise the cached
        // list is delivered right away, on the calling thread, before this method returns.
        if (childAgents == null || isRefresh) {
            AgentChildAgentReq req = new AgentChildAgentReq();
            req.httpData(GlobalContext.getContext(), new GMApiHandler<AgentChildAgentResp[]>() {
                @Override
                public void onGMSuccess(AgentChildAgentResp[] resps) {
                    // The response becomes the new cache before the callback runs, so a later call
                    // without refresh reuses it.
                    childAgents = (ArrayList<AgentChildAgentResp>) CollectionUtil.arrayToArrayList(resps);
                    iOnGetChildAgentInfo.onSuccess(childAgents);
                }

                @Override
                public void onGMFail(ResultModel model) {
                    // this code means there are no child agents yet
                    if (model.code == 11112) {
                        // This failure code is turned into a successful, cached empty list.
                        // Callers see zero children rather than an error, and no new request is
                        // made until a clear or refresh.
                        childAgents = new ArrayList<>();
                        iOnGetChildAgentInfo.onSuccess(childAgents);
                    } else {
                        // Other API failures leave the cache untouched, so a list cached earlier
                        // survives a failed refresh.
                        iOnGetChildAgentInfo.onFail();
                    }
                }

                @Override
                public void onNetFail(ResultModel model) {
                    // Network failures likewise keep any earlier cached list.
                    iOnGetChildAgentInfo.onFail();
                }
            });
        } else {
            iOnGetChildAgentInfo.onSuccess(childAgents);
        }
    }

    public static void clearChildAgentInfo() {
        // Returns the cache to the not-loaded state, so the next getChildAgentInfo call goes to
        // the network.
        childAgents = null;
    }

    public interface IOnGetChildAgentInfo {
        public void onSuccess(ArrayList<AgentChildAgentResp> data);

        public void onFail();
    }

}
