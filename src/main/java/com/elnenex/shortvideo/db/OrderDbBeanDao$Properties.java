/*
 * Describes the eleven columns of the order entity as greenDAO Property constants, each giving an
 * ordinal, Java type, property name, primary-key flag and column name, for use in query conditions
 * and column lookup.
 */
package com.elnenex.shortvideo.db;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity {@link OrderDbBean}. Can be used for QueryBuilder and for referencing column names.
 */
public class OrderDbBeanDao$Properties {
    /**
     * This is the only property flagged as primary key, and it is stored in the column "_id". Its
     * boxed Long type lets the value be null, which the int columns below cannot.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
    /**
     * Ordinals run from 0 to 10 in declaration order with no gaps, and each is the property's
     * position among the entity's columns, so inserting a property means renumbering every later
     * one.
     */
    public final static Property Money = new Property(2, int.class, "money", false, "MONEY");
    public final static Property Report = new Property(3, int.class, "report", false, "REPORT");
    public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
    public final static Property OrderId = new Property(5, String.class, "orderId", false, "ORDER_ID");
    public final static Property ChannelOrderId = new Property(6, String.class, "channelOrderId", false, "CHANNEL_ORDER_ID");
    public final static Property Token = new Property(7, String.class, "token", false, "TOKEN");
    public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
    public final static Property ProductId = new Property(9, String.class, "productId", false, "PRODUCT_ID");
    public final static Property ItemId = new Property(10, String.class, "itemId", false, "ITEM_ID");
}
