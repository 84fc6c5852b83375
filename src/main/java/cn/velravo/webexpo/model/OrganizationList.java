package cn.velravo.webexpo.model;

import cn.velravo.webexpo.butler.model.Organization;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The organizations answer: each organization under its id.
 */
public class OrganizationList {
    public ConcurrentHashMap<String, Organization> list;
}
