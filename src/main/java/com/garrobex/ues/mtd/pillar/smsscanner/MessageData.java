/*
 * Holds one scanned message's id, uuid, sender, scan type, time and an optional safety-unknown
 * offset. The first four values are fixed at construction, while the time and the offset can be
 * replaced later through their setters.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

public final class MessageData
{
    private final String uuid;
    private final String sender;
    private final ScanType messageType;
    private final String messageId;
    /**
     * Not final, because setMessageTime may change it after construction.
     */
    private long messageTime;
    /**
     * A boxed Long, so null is allowed here, unlike the primitive messageTime; callers that unbox
     * the getter's result must handle null.
     */
    private Long safetyUnknownOffset;

    public MessageData(String messageId,
                       String uuid,
                       String sender,
                       ScanType messageType,
                       long messageTime,
                       Long safetyUnknownOffset)
    {
        this.messageId = messageId;
        this.uuid = uuid;
        this.sender = sender;
        this.messageType = messageType;
        this.messageTime = messageTime;
        this.safetyUnknownOffset = safetyUnknownOffset;
    }


    public final String getMessageId()
    {
        return messageId;
    }


    public final long getMessageTime()
    {
        return messageTime;
    }


    public final ScanType getMessageType()
    {
        return messageType;
    }


    public final Long getSafetyUnknownOffset()
    {
        return safetyUnknownOffset;
    }


    public final String getSender()
    {
        return sender;
    }


    public final String getUuid()
    {
        return uuid;
    }


    public final void setMessageTime(long messageTime)
    {
        this.messageTime = messageTime;
    }


    public final void setSafetyUnknownOffset(Long safetyUnknownOffset)
    {
        this.safetyUnknownOffset = safetyUnknownOffset;
    }
}
