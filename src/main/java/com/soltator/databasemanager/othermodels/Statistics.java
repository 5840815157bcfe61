package com.soltator.databasemanager.othermodels;

import com.soltator.databasemanager.vivinomodels.StatisticsStatus;

import java.io.Serializable;

/**
 * Rating statistics of a wine or vintage as the server sends them.
 */
public class Statistics implements Serializable {
    public StatisticsStatus status;
    public Integer ratingsCount;
    public Float ratingsAverage;
}
