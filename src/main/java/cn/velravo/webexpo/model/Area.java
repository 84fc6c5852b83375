package cn.velravo.webexpo.model;

/**
 * One entry of the bundled region list (R.array.area_map_array, "id,name,pid,lvl"): a province
 * (lvl 0), a city (lvl 1) or a county, with the id of the region it belongs to.
 */
public class Area {
    public String id;
    public String name;
    public String pid; // 上级区域ID
    public int lvl; // 0=省份 1=城市 2=区县
}
