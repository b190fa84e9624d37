// Stand-in for Matisse 0.5 (not served): the image loader handed to the picker. The stand-in opens
// the system picker, which draws its own thumbnails, so none of the engine's methods is called.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
