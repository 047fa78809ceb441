// Stand-in for mlsoft.mct.MlIconMaker of the Microline toolkit: builds a small image from a
// string of pixel characters (' ' is transparent, any other character black).
package mlsoft.mct;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

public class MlIconMaker {
    private int width, height;
    private String pixels = "";

    public void clear() {
        width = 0;
        height = 0;
        pixels = "";
    }

    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPixels(String pixels) {
        this.pixels = pixels;
    }

    public Image createImage(Component c) {
        int[] data = new int[width * height];
        for (int i = 0; i < data.length && i < pixels.length(); i++) {
            data[i] = pixels.charAt(i) == ' ' ? 0 : 0xff000000;
        }
        return c.getToolkit().createImage(new MemoryImageSource(width, height, data, 0, width));
    }
}
