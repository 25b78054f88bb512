package unnamed;

/**
 * Feedback channel; FeedbackRequest sends the ordinal as FBType.
 */
public enum ChannelInfo {
	BaseType
}
