package com.taldarix.school;

public final class LessonsActivity$$ExternalSyntheticApiModelOutline0 {
}
