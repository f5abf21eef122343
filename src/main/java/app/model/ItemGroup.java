package app.model;

import color.fun.coloring.play.item.CommonData;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable group of CommonData items under one name; serializing it also needs each element to
 * be serializable.
 */
public class ItemGroup implements Serializable {

    public String name;
    public List<CommonData> datas;
}
