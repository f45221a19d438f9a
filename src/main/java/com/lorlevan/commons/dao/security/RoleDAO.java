/*
 * Persists roles through GenericDAO, refusing a create or edit whose name is already used by
 * another role. It looks roles up by name with a named query and changes their users by merging
 * the role and adjusting its direct children. A UserDAO sharing the EntityManager supplies the
 * users.
 */
package com.lorlevan.commons.dao.security;

import com.lorlevan.commons.dao.jpa.GenericDAO;
import com.lorlevan.commons.jpa.security.Role;
import com.lorlevan.commons.jpa.security.User;
import com.lorlevan.commons.utils.BooleanResult;
import com.lorlevan.commons.utils.EqualityUtils;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class RoleDAO extends GenericDAO<Role, Long>{
	private static final String ERROR_NAME_ALREADY_EXISTING = "error.name.already.existing";
	
	private UserDAO userDAO;
	
	public RoleDAO(EntityManager em) {
		super(em);
		userDAO = new UserDAO(em);
	}

	@Override
	protected BooleanResult canCreate(Role role) {
		Role otherRole = findByName(role.getName());
		// A role already stored under this name stops creation with the error key.
		if(otherRole != null) return new BooleanResult(Boolean.FALSE, ERROR_NAME_ALREADY_EXISTING);
		return super.canCreate(role);
	}
	
	@Override
	protected BooleanResult canEdit(Role role) {
		Role otherRole = findByName(role.getName());
		// Example: renaming role 3 to the name of role 8 fails, but saving role 3 under its own
		// name passes since the found role equals it.
		if(otherRole != null && !EqualityUtils.equals(role, otherRole)) return new BooleanResult(Boolean.FALSE, ERROR_NAME_ALREADY_EXISTING);
		return super.canEdit(role);
	}
	
	@Override
	public Role find(Long id) {
		Role role = super.find(id);
		// Reads the role's users before returning; the result is discarded. No role gives null.
		if(role != null) role.getAllUsers();
		
		return role;
	}
	
	public Role findByName(String name){
		try{
			// getSingleResult throws NoResultException when no role matches, turned into null
			// below.
			return (Role) getEntityManager().createNamedQuery("Role.findByName").setParameter("name", name).getSingleResult();
		}catch(NoResultException e){
			return null;
		}
	}

	public List<User> getNonMembers(List<User> members) {
		List<User> result = userDAO.findAll();
		
		// Users equal to any member are removed, so the result is all users not in the list.
		result.removeAll(members);
		return result;
	}

	public Role setUsersMembership(Role role, List<User> users) {
		// Membership is set on the managed copy returned by merge, and that copy is returned.
		Role mergedRole = getEntityManager().merge(role);
		
		mergedRole.setChildPrincipalsMembership(users);
		
		return mergedRole;
	}
	
	public void addUser(Role role, Long userId) {
		getEntityManager().merge(role);
		User user = userDAO.find(userId);
		// An unknown userId leaves the role unchanged.
		if(user == null) return;
		role.addDirectChild(user);
		// The user was added to the passed role, so this merge carries the change into the managed
		// state.
		getEntityManager().merge(role);
	}
	
	public void removeUser(Role role, Long userId) {
		User user = userDAO.find(userId);
		if(user == null) return;
		role.removeDirectChild(user);
		getEntityManager().merge(role);
	}
}
