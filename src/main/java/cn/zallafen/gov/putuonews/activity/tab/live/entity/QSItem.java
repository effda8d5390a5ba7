package cn.zallafen.gov.putuonews.activity.tab.live.entity;

/**
 * A child column of a channel; the spinner shows its name.
 */
public class QSItem {
    private int nodeId;
    private String nodeName;

    public QSItem(int nodeId, String nodeName) {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
    }

    public int getNodeId() {
        return nodeId;
    }

    @Override
    public String toString() {
        return nodeName;
    }
}
