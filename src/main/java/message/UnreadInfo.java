/*
 * Declares no members; DataManagerTest only checks that unread reports carry an instance of it.
 */
package message;

public class UnreadInfo {
}
