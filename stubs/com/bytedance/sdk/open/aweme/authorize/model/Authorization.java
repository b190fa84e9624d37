// Stand-in for the Douyin open SDK (not served): the authorization response (type 2).
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    public static class Response extends BaseResp {
        public String grantedPermissions;

        @Override
        public int getType() {
            return 2;
        }
    }
}
