/*
 * Converts one rendering-service image map entry into the API's image map entry. create copies the
 * type and subtype unchanged, turns each data node into an info object through
 * VIPRDataApi.dataToInfo, and copies each point's x and y into a new Point. The constructor is
 * private, so create is the only way to get an instance.
 */
package com.ibm.vipr.internal.util;

import com.ibm.vipr.api.IImageMapEntry;
import com.ibm.vipr.api.IPoint;
import com.ibm.vipr.info.IInfo;
import com.ibm.vipr.internal.data.VIPRDataApi;
import com.ibm.vipr.renderingservice.api.IRSImageMapEntry;
import com.ibm.vipr.renderingservice.api.IRSPoint;
import com.ibm.vipr.renderingservice.data.IRSDataNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains data about an element in a display.
 */
public class ImageMapEntry implements IImageMapEntry {
    private final String type;
    private final String subType;
    private final List<IInfo> data;
    private final List<IPoint> points;

    @Override
    public String getType() { return type; }

    @Override
    public String getSubType() { return subType; }

    @Override
    public List<IInfo> getData() { return data; }

    @Override
    public List<IPoint> getPoints() { return points; }

    private ImageMapEntry(
            String _type,
            String _subType,
            List<IInfo> _data,
            List<IPoint> _points) {
        type = _type;
        subType = _subType;
        data = _data;
        points = _points;
    }

    /**
     * Transform an IRSIMageMapEntry into an {@link IImageMapEntry}
     *
     * @param _entry a object implementing {@link IRSImageMapEntry}
     *
     * @return
     *      an object of this type that represents the passed IRSImageMapEntry
     *      entry
     */
    public static ImageMapEntry create(IRSImageMapEntry _entry) {
        // Stays null when the source has no data list, so getData then returns null rather than an
        // empty list; otherwise the list is sized to the source and keeps its order one to one.
        List<IInfo> info = null;
        List<IRSDataNode> rsData = _entry.getData();
        if (rsData != null) {
            info = new ArrayList<IInfo>(rsData.size());
            for (IRSDataNode node : rsData) {
                info.add(VIPRDataApi.dataToInfo(node));
            }
        }

        // Unlike data, the points list is not checked for null, so a null source list throws
        // NullPointerException at size().
        List<IRSPoint> rsPoints = _entry.getPoints();
        List<IPoint> points = new ArrayList<IPoint>(rsPoints.size());
        for (IRSPoint pt : rsPoints) {
            points.add(new Point(pt.getX(), pt.getY()));
        }

        return new ImageMapEntry(
                _entry.getType(), _entry.getSubType(), info, points);
    }
}
