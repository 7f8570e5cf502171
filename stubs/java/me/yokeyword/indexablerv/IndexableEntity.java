// Stand-in for IndexableRecyclerView's IndexableEntity: an item that names the string it is indexed by.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
