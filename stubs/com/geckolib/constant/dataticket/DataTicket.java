// Stand-in for GeckoLib's DataTicket, written for this project.
package com.geckolib.constant.dataticket;

public record DataTicket<D>(String id, Class<D> type) {}
