/*
 * Wraps a rendering-service visualization image in the API form. create passes the image data
 * through as the same object and converts each image map entry with ImageMapEntry.create, keeping
 * their order. The constructor then wraps the converted list in an unmodifiable view, so callers
 * of getImageMap can read it but not change it.
 */
package com.ibm.vipr.internal.util;

import com.ibm.vipr.api.IImageMapEntry;
import com.ibm.vipr.api.IVisualizationImage;
import com.ibm.vipr.renderingservice.api.IRSImageMapEntry;
import com.ibm.vipr.renderingservice.api.IRSVisualizationImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents an image-based visualization.
 */
public class VisualizationImage implements IVisualizationImage {
    private final Object imageData;
    private final List<IImageMapEntry> imageMap;

    @Override
    public Object getImageData() { return imageData; }

    @Override
    public List<IImageMapEntry> getImageMap() { return imageMap; }

    private VisualizationImage(Object _data, List<IImageMapEntry> _imageMap) {
        imageData = _data;
        // A null map stays null instead of becoming an empty list, so callers must check
        // getImageMap for null.
        imageMap = _imageMap == null ? null : Collections.unmodifiableList(_imageMap);
    }

    /**
     * Construct an IVisualizationImage from an IRSVisualizationImage.
     *
     * @param _image an object implementing {@link IRSVisualizationImage}
     *
     * @return an object of this type represents _image
     */
    public static VisualizationImage create(IRSVisualizationImage _image) {
        List<IImageMapEntry> imageMap = null;
        List<IRSImageMapEntry> rsImageMap = _image.getImageMap();
        if (rsImageMap != null) {
            imageMap = new ArrayList<IImageMapEntry>(rsImageMap.size());
            for (IRSImageMapEntry rsEntry : rsImageMap) {
                imageMap.add(ImageMapEntry.create(rsEntry));
            }
        }

        return new VisualizationImage(_image.getImageData(), imageMap);
    }
}
