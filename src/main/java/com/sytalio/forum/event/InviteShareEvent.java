/*
 * Three empty inner marker classes, each needing an InviteShareEvent instance to construct.
 */
package com.sytalio.forum.event;

public class InviteShareEvent {

    public class WX {
    }

    public class WXCOMMENT {
    }

    public class Message {
    }
}
