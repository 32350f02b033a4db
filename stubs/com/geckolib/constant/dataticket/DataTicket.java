// Stand-in for GeckoLib's DataTicket, written for this project: a typed key for render data.
package com.geckolib.constant.dataticket;

public record DataTicket<D>(String id, Class<D> type) {
}
