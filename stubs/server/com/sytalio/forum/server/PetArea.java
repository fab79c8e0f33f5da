// Part of the backend stand-in (stubs/server): pets, pet reminders, the pet-raise tab, the knowledge school and paid Q&A.
package com.sytalio.forum.server;

final class PetArea {

    private PetArea() {
    }

    static void register(StandInServer server) {
    }
}
