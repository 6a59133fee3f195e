package net.dorvitia.obfuscated;

import java.util.List;

/**
 * A list that cannot change. Its sub-lists cannot change either.
 */
public interface ImmutableListApi extends List {
    ImmutableListApi immutableSubList(int fromIndex, int toIndex);
}
