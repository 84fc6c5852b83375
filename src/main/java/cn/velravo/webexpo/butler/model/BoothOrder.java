package cn.velravo.webexpo.butler.model;

import cn.velravo.webexpo.model.Order;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Person;

/**
 * A booth order (预约单) of an exhibitor: the order fields, the booths or services booked (catalog)
 * and the salespeople following it. The server sends sales as one person or a list of persons;
 * BoothOrderController puts them into saleList.
 */
public class BoothOrder extends Order<Catalog> {
    public ArrayList<Catalog> catalog = new ArrayList<>();
    public JsonElement sales;
    /**
     * Starts empty so a single sales person can be appended without a null check.
     */
    public List<Person> saleList = new ArrayList<>();
}
