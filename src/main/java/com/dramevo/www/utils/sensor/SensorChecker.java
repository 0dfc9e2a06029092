/*
 * Contract for checkers that answer whether a device has the sensors they need.
 */
package com.dramevo.www.utils.sensor;

public interface SensorChecker {
     boolean IsAvailable();
}
