// Stand-in for the RD recorder SDK (not served): preview texture callback.
package com.rd.recorder.api;

public interface IRecorderTextureCallBack {
}
