package data.remote;

import e.m.d.m_2;

import java.util.List;

import p.b_2;
import p.i0.f_2;

/**
 * Each method carries one relative JSON path, and both yield lists of m_2.
 */
public interface MoreThemesApi
{
    @f_2("themes/themes.json")
    b_2<List<m_2>> getThemes();
    @f_2("more.json")
    b_2<List<m_2>> getMoreThemes();
}
