/*
 * Empty service type that Application registers in the injection context.
 */
package dradelia.model.domain.service;

public interface IDomainService {

}
