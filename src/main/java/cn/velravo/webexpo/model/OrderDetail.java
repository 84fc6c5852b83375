package cn.velravo.webexpo.model;

import cn.velravo.webexpo.butler.model.Catalog;

import java.util.ArrayList;

/**
 * An order as the order detail and listing requests return it: the order fields and the items
 * (tickets, booths or services) bought, in catalog.
 */
public class OrderDetail extends Order<Catalog> {
    public ArrayList<Catalog> catalog;
}
