/*
 * Holds one chat message with its room, sender, plain and encrypted text, image, video reference,
 * location and date, plus mutable pin state. Content fields are set only through the constructors
 * and have getters but no setters, while the four pin fields change through setters or
 * copyPinData. Equality and hashing use id when it is non-null and fall back to object identity
 * otherwise, so messages with the same id collapse to one entry in hash-based collections.
 */
package com.fenmetro.cyberdust.common.dtos;

import java.util.Date;

public class ChatMessage {
    private String id;
    private String roomId;
    private String accountId;
    private String message;
    private String videoId;
    /**
     * Byte arrays are stored and returned by reference with no copy, so changing a passed-in or
     * returned array changes this message.
     */
    private byte[] encryptedMessage;
    private byte[] imageData;
    private byte[] videoThumbnailImageData;
    private String clientVideoDataUrl;
    private String type;
    private double latitude;
    private double longitude;
    private String locationName;
    private Date date;
    /**
     * pinned and pinnedDate move together through setPinned; pinnedSent and
     * pinningPreviousRemoveProcess start as false and 0 and change only through their setters or
     * copyPinData.
     */
    private boolean pinned;
    private Date pinnedDate;
    private boolean pinnedSent;
    private int pinningPreviousRemoveProcess;


    public ChatMessage(String id, String roomId, String accountId, String message, String videoId, byte[] encryptedMessage, byte[] imageData, byte[] videoThumbnailImageData, String clientVideoDataUrl, String type, double lat, double lon, String locationName, Date date) {
        this.id = id;
        this.roomId = roomId;
        this.accountId = accountId;
        this.message = message;
        this.videoId = videoId;
        this.encryptedMessage = encryptedMessage;
        this.imageData = imageData;
        this.videoThumbnailImageData = videoThumbnailImageData;
        this.clientVideoDataUrl = clientVideoDataUrl;
        this.type = type;
        this.latitude = lat;
        this.longitude = lon;
        this.locationName = locationName;
        this.date = date;
    }

    public ChatMessage(String id, String roomId, String accountId, String message, String videoId, byte[] encryptedMessage, byte[] imageData, byte[] videoThumbnailImageData, String clientVideoDataUrl, String type, Date date) {
        // Delegates to the full constructor with Double.MIN_VALUE, the smallest positive double,
        // for both latitude and longitude and a null locationName, so the getters return those
        // values for messages built this way.
        this(id, roomId, accountId, message, videoId, encryptedMessage, imageData, videoThumbnailImageData, clientVideoDataUrl, type, Double.MIN_VALUE, Double.MIN_VALUE, null, date);
    }

    public String getId() {
        return id;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getMessage() {
        return message;
    }

    public String getVideoId() {
        return videoId;
    }

    public byte[] getEncryptedMessage() {
        return encryptedMessage;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public byte[] getVideoThumbnailImageData() {
        return videoThumbnailImageData;
    }

    public String getClientVideoDataUrl() {
        return clientVideoDataUrl;
    }

    public String getType() {
        return type;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public Date getDate() {
        return date;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        // Pinning stamps the current time and unpinning clears it, so isPinned true goes with a
        // non-null pinnedDate unless setPinnedDate or copyPinData later sets it to null.
        if(pinned) {
            this.pinnedDate = new Date();
        } else {
            this.pinnedDate = null;
        }
    }

    public Date getPinnedDate() {
        return pinnedDate;
    }

    public void setPinnedDate(Date pinnedDate) {
        this.pinnedDate = pinnedDate;
    }

    public boolean isPinnedSent() {
        return pinnedSent;
    }

    public void setPinnedSent(boolean pinnedSent) {
        this.pinnedSent = pinnedSent;
    }

    public int getPinningPreviousRemoveProcess() {
        return pinningPreviousRemoveProcess;
    }

    public void setPinningPreviousRemoveProcess(int pinningPreviousRemoveProcess) {
        this.pinningPreviousRemoveProcess = pinningPreviousRemoveProcess;
    }

    /**
     * Copies only the four pin fields, sharing the same Date object, and leaves this message's
     * content untouched; a null argument throws NullPointerException.
     */
    public void copyPinData(ChatMessage chatMessage) {
        pinned = chatMessage.isPinned();
        pinnedDate = chatMessage.getPinnedDate();
        pinnedSent = chatMessage.isPinnedSent();
        pinningPreviousRemoveProcess = chatMessage.getPinningPreviousRemoveProcess();
    }

    @Override
    public boolean equals(Object o) {
        // A null or non-ChatMessage argument goes to Object.equals, which returns false for it.
        if (o == null || !(o instanceof ChatMessage)) {
            return super.equals(o);
        } else if (getId()!=null) {
            ChatMessage object = (ChatMessage) o;
            return getId().equals(object.getId());
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Mirrors equals: messages with equal non-null ids share a hash, and an id-less message
        // uses its identity hash.
        if (getId() != null) {
            return getId().hashCode();
        }
        return super.hashCode();
    }

    @Override
    public String toString() {
        String output = "============ ChatMessage ============";
        output = output + "\n\t" + "- id: " + this.id;
        output = output + "\n\t" + "- roomId: " + this.roomId;
        output = output + "\n\t" + "- accountId: " + this.accountId;
        output = output + "\n\t" + "- message: " + this.message;
        output = output + "\n\t" + "- videoId: " + this.videoId;
        // Arrays print through Object.toString, giving type and identity hash rather than their
        // bytes; null arrays and a null date are skipped, while other null fields print as null.
        if(this.encryptedMessage !=null){
            output = output + "\n\t" + "- encryptedMessage: " + this.encryptedMessage.toString();
        }
        if(this.imageData!=null){
            output = output + "\n\t" + "- imageData: " + this.imageData.toString();
        }
        if(this.videoThumbnailImageData!=null){
            output = output + "\n\t" + "- videoThumbnailImageData: " + this.videoThumbnailImageData.toString();
        }
        output = output + "\n\t" + "- clientVideoDataUrl: " + this.clientVideoDataUrl;
        output = output + "\n\t" + "- type: " + this.type;
        output = output + "\n\t" + "- lat: " + this.latitude;
        output = output + "\n\t" + "- lon: " + this.longitude;
        output = output + "\n\t" + "- locationName: " + this.locationName;
        if(this.date!=null) {
            output = output + "\n\t" + "- date: " + this.date.toString();
        }
        return output;
    }
}
