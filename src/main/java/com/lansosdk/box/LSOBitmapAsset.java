/*
 * Wraps one image, either a caller-supplied Bitmap or a file path, and reports its display width
 * and height. For a file, the size is found without decoding the pixels. JPEG paths read the EXIF
 * size and orientation, and swap width and height for 90 or 270 degree rotations; other files go
 * through the LayerShader size lookups. getBitmap decodes the file lazily, applies the EXIF
 * rotation and caches the result. setReclcyeBitmap drops that cache only for file-backed assets,
 * so the next getBitmap decodes again; both methods lock on the instance.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * LSOBitmapAsset 代表一张图片.
 */
public class LSOBitmapAsset {
    
    private String path;
    /**
     * Decides whether setReclcyeBitmap may recycle the cached bitmap; a bitmap passed to the
     * constructor is never recycled here.
     */
    private final boolean fromFile;

    private int width;
    private int height;
    
    /**
     * Set only for JPEG files with a recognised EXIF orientation; 0 makes getBitmap skip the
     * rotate step.
     */
    private int rotateDegree=0;
    private Bitmap bitmap;

    
    /**
     * Stored pixel size before any rotation swap, filled only on the JPEG path.
     */
    private int exifWidth;
    private int exifHeight;
    
    /**
     * 传递一个bitmap进来,生成为一个LSOBitmapAsset.
     */
    public LSOBitmapAsset(Bitmap bmp) throws Exception{
        
        // Width and height are taken from the bitmap once, here, and are not refreshed later.
        if (bmp == null || bmp.isRecycled()) {
            throw new Exception("LSOBitmapAsset ERROR. input bmp error :");
        }
        this.path = null;
        this.fromFile = false;

        bitmap = bmp;
     
        width  = bitmap.getWidth();
        height = bitmap.getHeight();
    }
   /**
    * 传递一个文件进来, 生成为图片对象
    */
   public LSOBitmapAsset(String imagePath) throws Exception {
       
    if (!FileUtils2.isFileExist(imagePath)) {
        LSOLog.e("LSOBitmapAsset ERROR. File not exist. file path is :" + imagePath);
        throw new Exception("LSOBitmapAsset ERROR. File not exist. file path is :" + imagePath);
    }

    
    this.path = imagePath;
    this.fromFile = true;
    
    // The extension is the text after the last dot; a path with no dot gets an empty extension and
    // takes the non-EXIF branch. "jpg" must match exactly while "jpeg" matches in any case, so
    // "a.JPG" also takes the non-EXIF branch.
    int p = imagePath!=null? imagePath.lastIndexOf('.'):-1;
    String ext = p >= 0 ? imagePath.substring(p+1) : "";
    if("jpg".equals(ext) || "JPEG".equalsIgnoreCase(ext)){
        ExifInterface exif=null;
        try {
            // If EXIF cannot be read, the error is printed and exif stays null. Width and height
            // then stay 0, so the constructor throws below.
            exif = new ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace(); 
        }
        if(exif!=null){
            exifWidth = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            exifHeight = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            // Fallback for files whose EXIF block lacks the size tags.
            if (exifWidth == 0 || exifHeight == 0) {
                exifWidth = LayerShader.getImageWidth(imagePath);
                exifHeight = LayerShader.getImageHeight(imagePath);
            }
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            // EXIF orientation 6, 3 and 8 map to 90, 180 and 270 degrees; any other value,
            // including 0 when the tag is absent, leaves the image unrotated.
            switch (orientation) {
                case 6:
                    rotateDegree = 90;
                    break;
                case 3:
                    rotateDegree = 180;
                    break;
                case 8:
                    rotateDegree = 270;
                    break; 
                default:
                    break;
            }
        }
        
        // Example: a 4000x3000 file with orientation 6 reports width 3000 and height 4000,
        // matching the bitmap that getBitmap builds after rotating.
        if(rotateDegree ==90 || rotateDegree==270){
            // 旋转90或270度时宽高互换.
            width = exifHeight;
            height = exifWidth;
        }else{
            width = exifWidth;
            height = exifHeight;
        }
    }else{
        width = LayerShader.getImageWidth(imagePath);
        height = LayerShader.getImageHeight(imagePath);
    }
  
    // A zero size from any branch counts as an unreadable image and fails construction.
    if (width==0 || height==0) {
        LSOLog.e("LSOBitmapAsset ERROR.width or height is zero");
        throw new Exception("LSOBitmapAsset ERROR.width or height is zero");
    } 
}

    /**
     * Only logs the EXIF size and rotation; it returns nothing and changes no fields. It uses the
     * same orientation mapping as the constructor, through the named ExifInterface constants.
     */
    public static void getImageInfo(String path) {
        try {

            ExifInterface exif = new ExifInterface(path);
            int Width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            int Length = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            int degree = 0;
            switch (orientation) {
              case ExifInterface.ORIENTATION_ROTATE_90:
                  degree = 90;
                  break;
              case ExifInterface.ORIENTATION_ROTATE_180:
                  degree = 180;
                  break;
              case ExifInterface.ORIENTATION_ROTATE_270:
                  degree = 270;
                  break;

              default:
                  break;
            }

            LSOLog.i(" image Path info . size: " + Width + " x " + Length + " degree:" + degree);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
     /**
      * Returns the cached bitmap while it is usable; otherwise it decodes from the path. A
      * bitmap-backed asset has no path, so if the caller recycled its bitmap, that same recycled
      * object comes back.
      */
     public Bitmap getBitmap()
     {
         synchronized (this) {
           
            if(bitmap!=null && !bitmap.isRecycled()){
                return bitmap;
            }else if(path!=null){
              Bitmap bed =  BitmapFactory.decodeFile(path);
            
             if(rotateDegree !=0){
                 Matrix  matrix = new Matrix();
                 matrix.postRotate(rotateDegree);
                 // The rotated copy is a new bitmap, so the unrotated decode is recycled at once
                 // and only one full-size copy stays cached.
                 Bitmap rotateBmp =  Bitmap.createBitmap(bed,0, 0, bed.getWidth(),  bed.getHeight(), matrix, true);
                 bed.recycle();
                 bed=rotateBmp;
             }
             bitmap=bed;
             return bitmap;
            }else{
                return bitmap;
            }  
        }
     }
     /**
      * For files this value already includes the 90/270 swap, so it matches the bitmap returned by
      * getBitmap.
      */
     public int getHeight() {
        return height;
     }

     public int getWidth() {
        return width;
     }
     /**
      * 回收图片资源, 这样可尽快释放空间.
      */
     public void setReclcyeBitmap()
     {
         synchronized (this) {
             
            // Only file-backed assets can rebuild the bitmap, so only they drop it; clearing the
            // field makes the next getBitmap decode and rotate again.
            if(fromFile){
                if(bitmap!=null && !bitmap.isRecycled()){
                    bitmap.recycle();   
                    bitmap=null;
                }
            }
        }
        
     }
     
  
}
