package com.elnenex.shortvideo.db;

import u5.b;

/**
 * Properties of entity {@link OrderDbBean}. Can be used for QueryBuilder and for referencing column names.
 */
public class OrderDbBeanDao$Properties {
    /**
     * Each property's first argument is its column ordinal, 0 through 10 with no gaps, so the
     * position in this list must match the entity's column order when a column is added or moved.
     */
    public final static b Id = new b(0, Long.class, "id", true, "_id");
    public final static b UserId = new b(1, String.class, "userId", false, "USER_ID");
    public final static b Money = new b(2, int.class, "money", false, "MONEY");
    public final static b Report = new b(3, int.class, "report", false, "REPORT");
    public final static b Type = new b(4, String.class, "type", false, "TYPE");
    public final static b OrderId = new b(5, String.class, "orderId", false, "ORDER_ID");
    public final static b ChannelOrderId = new b(6, String.class, "channelOrderId", false, "CHANNEL_ORDER_ID");
    public final static b Token = new b(7, String.class, "token", false, "TOKEN");
    public final static b Status = new b(8, int.class, "status", false, "STATUS");
    public final static b ProductId = new b(9, String.class, "productId", false, "PRODUCT_ID");
    public final static b ItemId = new b(10, String.class, "itemId", false, "ITEM_ID");
}
