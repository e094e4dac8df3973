package org.garbero.jh.util.col;

import java.util.AbstractList;
import java.util.List;

/**
 * A read-only view of a list with each element mapped; it follows changes of the list.
 */
public class MappingList<A, B> extends AbstractList<B> {

    private final List<A> list;
    private final Mapper<A, B> mapper;

    public MappingList(List<A> aList, Mapper<A, B> aMapper) {
        list = aList;
        mapper = aMapper;
    }

    @Override
    public B get(int aIdx) {
        return mapper.map(list.get(aIdx));
    }

    @Override
    public int size() {
        return list.size();
    }
}
