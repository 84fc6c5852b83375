package cn.project.shoppingcart.model;

import java.io.Serializable;

/**
 * A category of a company's shop products.
 */
public class ProductCategory implements Serializable {
    public long id;
    public String name;
}
