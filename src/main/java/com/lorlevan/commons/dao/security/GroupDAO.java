/*
 * Persists groups through GenericDAO, refusing a create or edit whose name another group already
 * holds. It finds groups by name with a named query and changes membership by merging the group
 * and adjusting its direct children. Users come from a UserDAO on the same EntityManager.
 */
package com.lorlevan.commons.dao.security;

import com.lorlevan.commons.dao.jpa.GenericDAO;
import com.lorlevan.commons.jpa.security.Group;
import com.lorlevan.commons.jpa.security.User;
import com.lorlevan.commons.utils.BooleanResult;
import com.lorlevan.commons.utils.EqualityUtils;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class GroupDAO extends GenericDAO<Group, Long>{
	public static final String ERROR_NAME_ALREADY_EXISTING = "error.name.already.existing";

	private UserDAO userDAO;
	
	public GroupDAO(EntityManager em) {
		super(em);
		userDAO = new UserDAO(em);
	}

	@Override
	protected BooleanResult canCreate(Group group) {
		Group otherGroup = findByName(group.getName());
		// Any stored group with this name blocks creation with the error key, before the generic
		// check runs.
		if(otherGroup != null) return new BooleanResult(Boolean.FALSE, ERROR_NAME_ALREADY_EXISTING);
		return super.canCreate(group);
	}
	
	@Override
	protected BooleanResult canEdit(Group group) {
		Group otherGroup = findByName(group.getName());
		// Example: editing group 5 to a name held by group 7 fails, while group 5 keeps its own
		// name because the found group equals it.
		if(otherGroup != null && !EqualityUtils.equals(group, otherGroup)) return new BooleanResult(Boolean.FALSE, ERROR_NAME_ALREADY_EXISTING);
		return super.canEdit(group);
	}
	
	@Override
	public Group find(Long id) {
		Group group = super.find(id);
		// Reads the group's users before returning; the result is discarded. No group gives null.
		if(group != null) group.getAllUsers();
		
		return group;
	}
	
	public Group findByName(String name){
		try {
			return (Group) getEntityManager().createNamedQuery("Group.findByName").setParameter("name", name).getSingleResult();
		} catch (NoResultException e) {
			return null;
		}
	}

	public List<User> getNonMembers(List<User> members) {
		List<User> result = userDAO.findAll();
		
		// removeAll drops each user equal to some member, leaving every user outside the list.
		result.removeAll(members);
		return result;
	}

	public Group setUsersMembership(Group group, List<User> users) {
		Group mergedGroup = getEntityManager().merge(group);
		
		mergedGroup.setChildPrincipalsMembership(users);
		
		return mergedGroup;
	}
	
	public void addUser(Group group, Long userId) {
		getEntityManager().merge(group);
		User user = userDAO.find(userId);
		// An unknown userId leaves the group unchanged.
		if(user == null) return;
		group.addDirectChild(user);
		// The change is made on the passed group, so this merge copies it into the managed state.
		getEntityManager().merge(group);
	}
	
	public void removeUser(Group group, Long userId) {
		User user = userDAO.find(userId);
		if(user == null) return;
		group.removeDirectChild(user);
		getEntityManager().merge(group);
	}
}
