/*
 * Holds three separate int message counts, one for each kind. Each count starts at 0, and its
 * setter stores any value, negatives included, without checks. Nothing here keeps a total; a
 * caller that needs one adds the three getters.
 */
package zenvavik.bean;

public class MessageCount {
    //系统消息数量
    private int systemMessages;
    //赞和采纳消息数量
    private int votedMessages;
    //回复消息数量
    private int repliedMessages;

    public int getSystemMessages() {
        return systemMessages;
    }

    public void setSystemMessages(int systemMessages) {
        this.systemMessages = systemMessages;
    }

    public int getVotedMessages() {
        return votedMessages;
    }

    public void setVotedMessages(int votedMessages) {
        this.votedMessages = votedMessages;
    }

    public int getRepliedMessages() {
        return repliedMessages;
    }

    public void setRepliedMessages(int repliedMessages) {
        this.repliedMessages = repliedMessages;
    }
}
