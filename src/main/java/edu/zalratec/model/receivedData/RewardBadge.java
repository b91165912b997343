/*
 * Maps the reply to giving a reward badge, which carries only a status code and a message.
 */
package edu.zalratec.model.receivedData;

import java.io.Serializable;

public class RewardBadge implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }
}
