/*
 * Holds a list of room summaries; no constructor or setter here assigns rooms.
 */
package com.fenmetro.cyberdust.common.dtos;

import java.util.List;

public class RoomContainer {

    private List<RoomInformation> rooms;

    public List<RoomInformation> getRooms() {
        return rooms;
    }

}
