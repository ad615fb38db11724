package com.talbevel.app.interfaces;

// Marks the organisation pager, which passes the organisation category courses it receives from the sync on to its tabs.
public interface NotifyOrganisationCategoryCourse {
}
