package cn.project.shoppingcart.model;

import java.io.Serializable;

/**
 * A product of a company's shop.
 */
public class Product implements Serializable {
    public long id;
    public String name;
    public String coverurl; // 封面图片
}
