// Stand-in for the Douyin open SDK (not served): a request from Douyin.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}
