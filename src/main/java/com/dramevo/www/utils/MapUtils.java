/*
 * Spreads apart map points that sit too close together by nudging their coordinates in place,
 * keeping them inside a bounding box.
 */
package com.dramevo.www.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

import zenvavik.bean.Question;

public class MapUtils {

    public static void processNearby(List<Question> logs, double maxlat, double minlat, double maxlng, double minlng) {
        // At most 10 passes are made over all pairs, so dense clusters may still overlap when the
        // method returns.
        int maxIterator = 10;
        int maxData = logs.size();
        int minDistance = 10;
        // Step size in degrees. Near a bound a point moves 0.00005 toward the inside; otherwise it
        // moves a random amount between 0.00005 and 0.0001.
        double min = 0.00005;
        for (int k = 0; k < maxIterator; k++) {
            boolean exitFlag = true;
            for (int i = 0; i < maxData; i++) {

                Question pointI = logs.get(i);

                // Each pair with i<j is checked once per pass, and only the later point j is
                // moved; pointI keeps its value.
                for (int j = i + 1; j < maxData; j++) {
                    double random = Math.random();

                    Question pointJ = logs.get(j);


                    double distance = DistanceUtil.getDistance(new LatLng(pointI.getLatitude(), pointI.getLongitude()),
                            new LatLng(pointJ.getLatitude(), pointJ.getLongitude()));

                    if (distance < minDistance) {

                        // For example, with maxlng 116.00008, a longitude of 116.00004 would
                        // exceed the bound after stepping, so it is moved down to 115.99999
                        // instead.
                        if ((pointJ.getLongitude() + min) > maxlng) {
                            pointJ.setLongitude(pointJ.getLongitude() - min);
                        } else if ((pointJ.getLongitude() - min) < minlng) {
                            pointJ.setLongitude(pointJ.getLongitude() + min);
                        } else if (random > 0.5) {

                            pointJ.setLongitude(pointJ.getLongitude() + min + (random * min));
                        } else {
                            pointJ.setLongitude(pointJ.getLongitude() - min - (random * min));
                        }

                        // A fresh random value decides the latitude direction independently of the
                        // longitude direction.
                        random = Math.random();
                        if ((pointJ.getLatitude() + min) > maxlat) {
                            pointJ.setLatitude(pointJ.getLatitude() - min);
                        } else if ((pointJ.getLatitude() - min) < minlat) {
                            pointJ.setLatitude(pointJ.getLatitude() + min);
                        } else if (random > 0.5) {
                            pointJ.setLatitude(pointJ.getLatitude() + min + (random * min));
                        } else {
                            pointJ.setLatitude(pointJ.getLatitude() - min - (random * min));
                        }
                        exitFlag = false;
                        System.out.println("移动节点" + pointJ.getLongitude() + "," + pointJ.getLatitude() + ":" + pointJ.getId());
                    }
                }
            }
            // A pass with no move ends the method early; otherwise the loop stops after the last
            // pass.
            if (exitFlag) {
                System.out.println("循环次数为" + k);
                if (exitFlag) {
                    System.out.println("中止执行");

                    return;
                }
            }
        }
    }
}
