package base;

/**
 * Base of the items an index bar groups by the first letter of their target text. getTarget gives
 * the text to index; the index bar stores the text's pinyin and its index tag (the initial letter)
 * back on the item.
 */
public abstract class BaseItem {

    /**
     * Null until the index bar stores the pinyin of getTarget.
     */
    private String baseIndexPinyin;

    /**
     * Null until set; holds the initial letter the item is grouped under.
     */
    private String baseIndexTag;

    /**
     * The text this item is indexed by, for example a game name.
     */
    public abstract String getTarget();

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    @Override
    public String toString() {
        // The target text is left out; only the two indexed values are printed.
        return "BaseItem{" +
                "baseIndexPinyin='" + baseIndexPinyin + '\'' +
                ", baseIndexTag='" + baseIndexTag + '\'' +
                '}';
    }
}
