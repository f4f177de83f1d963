/*
 * Starts the Spring Boot application; the @SpringBootTest classes find their context from this
 * class's package.
 */
package com.meltavel.song;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class SongApplication {

    public static void main(String[] args) {
        SpringApplication.run(SongApplication.class, args);
    }
}
