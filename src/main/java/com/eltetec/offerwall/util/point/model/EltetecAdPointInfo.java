/*
 * Four int point values, set once in the constructor and read through getters. The no-argument
 * constructor gives the empty case, with every value 0, and the class has no setters, so an
 * instance never changes after it is built.
 */
package com.eltetec.offerwall.util.point.model;

/**
 * The ad point values of a publisher (ad_coin1..4); all zero when the publisher has none.
 */
public class EltetecAdPointInfo {
    private final int completePoint;
    private final int joinPoint;
    private final int xPoint;
    private final int xUpdatePoint;

    public EltetecAdPointInfo() {
        this(0, 0, 0, 0);
    }

    /**
     * The arguments come in the order complete, join, x, xUpdate; since all four are ints,
     * swapping two still compiles.
     */
    public EltetecAdPointInfo(int completePoint, int joinPoint, int xPoint, int xUpdatePoint) {
        this.completePoint = completePoint;
        this.joinPoint = joinPoint;
        this.xPoint = xPoint;
        this.xUpdatePoint = xUpdatePoint;
    }

    public int getCompletePoint() {
        return completePoint;
    }

    public int getJoinPoint() {
        return joinPoint;
    }

    public int getXPoint() {
        return xPoint;
    }

    public int getXUpdatePoint() {
        return xUpdatePoint;
    }
}
