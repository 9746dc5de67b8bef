/*
 * Html.ImageGetter that loads a drawable from this package's resources by its id and scales its
 * bounds.
 */
package happy.service;

import android.graphics.drawable.Drawable;
import android.text.Html;

class PushImageGetter implements Html.ImageGetter {
   final PushService pushService;

   PushImageGetter(PushService pushService) {
      this.pushService = pushService;
   }

   public Drawable getDrawable(String source) {
      // the source is a drawable resource id, shown enlarged by 1.6
      int rId = Integer.parseInt(source);
      Drawable d = null;
      try {
         d = this.pushService.getResources().getDrawable(rId);
         // For example, a drawable of 40x30 gets bounds of 64x48.
         d.setBounds(0, 0, (int)((double)d.getIntrinsicWidth() * 1.6D), (int)((double)d.getIntrinsicHeight() * 1.6D));
      } catch (OutOfMemoryError e) {
         // If the drawable could not be loaded, d stays null and null is returned.
         System.gc();
         e.printStackTrace();
      }

      return d;
   }
}
