/*
 * Static one-line wrappers around platform calls. They create a high-importance CPU temperature
 * warning channel and set its description, clip a canvas to the area outside a rectangle, and
 * write a configuration's colorMode.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class CompatUtils {
    public static void doNothing() {}
    
    /**
     * The caller supplies the id; the visible name and importance are fixed here.
     */
    public static NotificationChannel createTemperatureChannel(String channelId) {
        return new NotificationChannel(channelId,
            "CPU Temperature Warning",
            NotificationManager.IMPORTANCE_HIGH);
    }
    
    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("High CPU temperature warning");
    }
    
    /**
     * After this call, drawing is limited to the region outside rect.
     */
    public static void clipOutside(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
    
    public static void setColorMode(Configuration config, int colorMode) {
        config.colorMode = colorMode;
    }
}
