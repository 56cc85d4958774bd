package com.taldarix.school.data;

/**
 * The subject object nested in a homework entry under "subject_data"; the app reads the flat
 * subject_name beside it, so nothing is kept from it.
 */
public class SubjectData {
}
