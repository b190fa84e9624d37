// Stand-in for the RD recorder SDK (not served): a camera previewer; there is no camera engine, so it shows nothing.
package com.rd.recorder;

import com.rd.recorder.api.ICameraPreviewer;

class PreviewerImpl implements ICameraPreviewer {
}
