package data.remote;

import e.m.d.m_2;

import java.util.List;

import p.b_2;
import p.i0.f_2;

/**
 * getAllConfig yields a single m_2 record, while getEpisodes yields a list.
 */
public interface ConfigApi
{
    @f_2("all_v2.0.json")
    b_2<m_2> getAllConfig();
    @f_2("ep.json")
    b_2<List<m_2>> getEpisodes();
}
