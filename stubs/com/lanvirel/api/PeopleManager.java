// Stand-in for the Xiaomi Miot SDK under the package name the code uses (not served by any registry here; it
// talks to Xiaomi's device cloud): keeps the signed-in Xiaomi account in memory.
package com.lanvirel.api;

import com.lanvirel.common.exception.MiotException;
import com.lanvirel.common.people.People;

public class PeopleManager {
    private People people;

    public People getPeople() {
        return people;
    }

    public void savePeople(People people) throws MiotException {
        if (people == null) {
            throw new MiotException("people is null");
        }
        this.people = people;
    }

    public void deletePeople() {
        people = null;
    }
}
