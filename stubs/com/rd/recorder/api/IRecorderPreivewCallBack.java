// Stand-in for the RD recorder SDK (not served): preview frame callback.
package com.rd.recorder.api;

public interface IRecorderPreivewCallBack {
}
